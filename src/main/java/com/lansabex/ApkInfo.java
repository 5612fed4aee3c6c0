package com.lansabex;

/**
 * Registered by Liblyt; Lua reaches it through LuaCall with what LuaFunc offers.
 */
public class ApkInfo extends LuaFunc {
}
