package com.renvorix.app.status

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SensorStatusManager {
  private lateinit var application: Application

  /**
   * 初始化
   *
   * @param app Application 实例
   */
  fun init(app: Application){
    application = app
    // Call this before start or stop; until then the lateinit manager throws on access.
    manager = app.getSystemService(SensorManager::class.java)
  }

  // SensorManager 管理器
  private lateinit var manager: SensorManager

  // 传感器状态变化事件流
  internal val eventFlow = MutableSharedFlow<SensorEvent>(extraBufferCapacity = 100)

  // 准确性变化事件流
  internal val accuracyFlow = MutableSharedFlow<Pair<Sensor, Int>>(extraBufferCapacity = 100)

  // 传感器状态变化回调
  private val callback = object : SensorEventListener {
    // tryEmit keeps the order and never blocks the callback; with 100 events unread it drops the next.
    override fun onSensorChanged(event: SensorEvent?) { event ?: return; eventFlow.tryEmit(event) }
    // Null sensors are dropped; emission works like onSensorChanged.
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { sensor ?: return; accuracyFlow.tryEmit(sensor to accuracy) }
  }

  /** 获得传感状态事件流 */
  fun getEventFlow(): SharedFlow<SensorEvent> = eventFlow.asSharedFlow()

  /** 获得准确性变化事件流 */
  fun getAccuracyFlow(): SharedFlow<Pair<Sensor, Int>> = accuracyFlow.asSharedFlow()

  /**
   * 开启传感器
   *
   * @param type 传感器类型
   */
  fun start(type: Int) { manager.registerListener(callback, manager.getDefaultSensor(type), SensorManager.SENSOR_DELAY_NORMAL) }

  /**
   * 关闭传感器
   *
   * @param type 传感器类型
   */
  fun stop(type: Int) { manager.unregisterListener(callback, manager.getDefaultSensor(type)) }
}
