package com.f100.template.lynx.module

import android.content.Context

/**
 * The native module Lynx templates call into, registered under [getModuleName]. The stand-in Lynx
 * view runs no template, so it has no methods of its own.
 */
class FLynxBridge(context: Context?) {

    companion object {
        private const val MODULE_NAME = "FLynxBridge"

        @JvmStatic
        fun getModuleName(): String = MODULE_NAME

        @JvmStatic
        fun moduleName(): String = MODULE_NAME
    }
}
