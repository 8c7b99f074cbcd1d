package app.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Block runs on the main thread and is cancelled with this scope.
 */
fun CoroutineScope.launchMainAndroid(block: suspend () -> Unit) = launch(Dispatchers.Main) { block() }

/**
 * The app's one coroutine launcher: starts block on the main thread, since blocks touch views,
 * and returns its Job so callers can cancel it.
 */
@OptIn(DelicateCoroutinesApi::class)
fun launchAsync(block: suspend () -> Unit): Job = GlobalScope.launchMainAndroid(block)
