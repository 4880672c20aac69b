package com.f100.template.lynx

/**
 * Hands out Lynx template bytes by channel. This build bundles no templates and fetches none, so
 * every request ends in the failure callback with [CODE_NO_TEMPLATE]; stand-in for the template
 * service the Lynx pages use.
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
        callback.onFailure(CODE_NO_TEMPLATE)
        callback.onTemplateFailed(CODE_NO_TEMPLATE)
        callback.onFail(CODE_NO_TEMPLATE)
    }
}
