/*
 * Holds the Application given to init for the process lifetime.
 */
package com.renvorix.app.base

import android.app.Application

object ActivityManager {
  private lateinit var application: Application

  /**
   * 初始化
   *
   * @param app Application 实例
   */
  fun init(app: Application) {
    application = app
  }
}
