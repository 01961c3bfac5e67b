/*
 * Lists the stages of pass code entry: choosing, repeating, entering the current code or the old
 * one.
 */
package com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_crud;

public enum PassCodeStep {
    NEW_CODE, REPEAT_CODE, ENTER_CODE, OLD_CODE
}
