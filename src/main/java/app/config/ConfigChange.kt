/*
 * Pairs a changed flag with a Configuration that stays null unless the two-argument constructor or
 * a caller sets it.
 */
package app.config

import android.content.res.Configuration

/**
 * 持有一个标志以及可选的新配置。
 */
class ConfigChange(val changed: Boolean) {
    var configuration: Configuration? = null
    
    constructor(changed: Boolean, newConfig: Configuration) : this(changed) {
        this.configuration = newConfig
    }
}
