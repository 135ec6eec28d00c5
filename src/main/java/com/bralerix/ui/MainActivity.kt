package com.bralerix.ui

import androidx.appcompat.app.AppCompatActivity

/** The main screen; its pages come with the main-screen issue. */
class MainActivity : AppCompatActivity()
