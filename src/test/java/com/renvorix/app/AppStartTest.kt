/*
 * Robolectric tests that start the app through the androidx.startup provider. They check network
 * availability and the order and content of the events and accuracy changes exposed by
 * SensorStatusManager's flows. Before each test the AppInitializer singleton is cleared so
 * initializers run again, and a light sensor is added to the shadow SensorManager.
 */
package com.renvorix.app

import android.hardware.Sensor.TYPE_LIGHT
import android.hardware.SensorManager
import android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_HIGH
import android.net.ConnectivityManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.renvorix.app.status.SensorStatusManager
import com.renvorix.app.status.isNetworkAvailable
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  // The getter calls shadowOf again on every access instead of keeping one shadow from
  // construction.
  private val sensors get() = shadowOf(getApplication().getSystemService(SensorManager::class.java))
  private val light = ShadowSensor.newInstance(TYPE_LIGHT)

  @Before fun start() {
    // Each test starts the app in a new process, as Android does
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java)
    sensors.addSensor(light)
  }

  @Test fun networkAvailability() {
    assertTrue(isNetworkAvailable())
    shadowOf(getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    assertFalse(isNetworkAvailable())
  }

  @Test fun sensorEventsInOrder() = runBlocking {
    // UNDISPATCHED starts collecting before start() runs, so no event is missed; take(50) matches
    // the 50 events sent.
    val got = async(start = CoroutineStart.UNDISPATCHED) { SensorStatusManager.getEventFlow().take(50).toList() }
    SensorStatusManager.start(TYPE_LIGHT)
    // A null event comes first; the assertion expects it to add no item to the flow.
    sensors.listeners.single().onSensorChanged(null)
    for (t in 101L..150L) sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, floatArrayOf(1f)).setTimestamp(t).build())
    assertEquals((101L..150L).toList(), withTimeout(5000) { got.await() }.map { it.timestamp })
    SensorStatusManager.stop(TYPE_LIGHT)
    // After stop, the listener must be unregistered.
    assertTrue(sensors.listeners.isEmpty())
  }

  @Test fun accuracyChanges() = runBlocking {
    val got = async(start = CoroutineStart.UNDISPATCHED) { SensorStatusManager.getAccuracyFlow().first() }
    SensorStatusManager.start(TYPE_LIGHT)
    // The change for a null sensor must not be emitted, because first() has to yield the light
    // sensor paired with high accuracy.
    sensors.listeners.single().onAccuracyChanged(null, 0)
    sensors.listeners.single().onAccuracyChanged(light, SENSOR_STATUS_ACCURACY_HIGH)
    assertEquals(light to SENSOR_STATUS_ACCURACY_HIGH, withTimeout(5000) { got.await() })
  }
}
