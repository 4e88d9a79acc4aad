// Stand-in for the custom QR generator library (not served): the data a QR code holds.
package com.github.alexzhirkevich.customqrgenerator

interface QrData {
    fun encode(): String

    data class Url(val url: String) : QrData {
        override fun encode() = url
    }
}
