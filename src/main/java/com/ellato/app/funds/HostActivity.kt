package com.ellato.app.funds

import androidx.activity.ComponentActivity

/** The app's single activity. */
class HostActivity : ComponentActivity()
