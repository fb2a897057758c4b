package sysinfo

import android.app.Application

/** Name of the process this code runs in. */
fun currentProcessName(): String = Application.getProcessName()
