/*
 * Keeps the Application passed to init; reading it before init throws.
 */
package com.renvorix.app.status

import android.app.Application

object GnssStatusManager {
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
