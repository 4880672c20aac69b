package com.f100.template.lynx

import com.ss.android.common.app.AbsApplication
import java.io.IOException

/**
 * Hands out Lynx template bytes by channel: the module's asset `lynx/<channel>/template.js`. A
 * channel with no asset ends in the failure callback with [CODE_NO_TEMPLATE]; stand-in for the
 * template service the Lynx pages use.
 */
object LynxManager {
    const val CODE_NO_TEMPLATE = -1

    /**
     * Callers implement one pair of names; every name of the outcome is called.
     */
    interface TemplateCallback {
        fun onSuccess(src: ByteArray) {}

        fun onTemplateLoaded(bytes: ByteArray) {}

        fun onFailure(code: Int) {}

        fun onTemplateFailed(code: Int) {}

        fun onFail(code: Int) {}
    }

    fun getTemplate(option: LynxOption, callback: TemplateCallback) {
        val bytes = try {
            AbsApplication.getAppContext().assets.open("lynx/${option.channel}/template.js").use { it.readBytes() }
        } catch (e: IOException) {
            null
        }
        if (bytes != null) {
            callback.onSuccess(bytes)
            callback.onTemplateLoaded(bytes)
            return
        }
        callback.onFailure(CODE_NO_TEMPLATE)
        callback.onTemplateFailed(CODE_NO_TEMPLATE)
        callback.onFail(CODE_NO_TEMPLATE)
    }
}
