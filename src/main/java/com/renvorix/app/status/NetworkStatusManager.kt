package com.renvorix.app.status

/**
 * Delegates to NetworkStatusManager, which StartupInitializer initializes at app start.
 */
fun isNetworkAvailable(): Boolean {
  return NetworkStatusManager.isNetworkAvailable()
}
