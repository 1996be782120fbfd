/*
 * Keeps the system ConnectivityManager in a singleton and reports whether the active network is
 * connected. init must run first, or reading the lateinit field throws.
 */
package com.renvorix.app.status

import android.app.Application
import android.net.ConnectivityManager

object NetworkStatusManager {
  // ConnectivityManager 管理器
  private lateinit var manager: ConnectivityManager

  /**
   * 初始化
   *
   * @param app Application 实例
   */
  fun init(app: Application) {
    manager = app.getSystemService(ConnectivityManager::class.java)
  }

  /** 当前活动网络是否已连接，没有活动网络时为 false */
  fun isNetworkAvailable(): Boolean = manager.activeNetworkInfo?.isConnected == true
}

/**
 * Top-level shortcut that forwards to the singleton, so callers need not name the object.
 */
fun isNetworkAvailable(): Boolean {
  return NetworkStatusManager.isNetworkAvailable()
}
