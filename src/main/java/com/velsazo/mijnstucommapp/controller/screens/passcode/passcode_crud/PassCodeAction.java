/*
 * Names the three pass code operations the pass code screen can be opened for.
 */
package com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_crud;

public enum PassCodeAction {
    NEW_PASS_CODE, EDIT_PASS_CODE, REMOVE_PASS_CODE
}
