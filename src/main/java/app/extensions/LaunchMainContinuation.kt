package app.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Block runs on the main thread and is cancelled with this scope.
 */
fun CoroutineScope.launchMainAndroid(block: suspend () -> Unit) = launch(Dispatchers.Main) { block() }
