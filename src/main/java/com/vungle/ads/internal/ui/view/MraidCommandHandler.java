/*
 * Receives one MRAID command name with its JSON arguments and returns a boolean result.
 */
package com.vungle.ads.internal.ui.view;

import kotlinx.serialization.json.JsonObject;

import org.jetbrains.annotations.NotNull;

public interface MraidCommandHandler {
    boolean processCommand(@NotNull String command, @NotNull JsonObject arguments);
}
