/*
 * Opens the droid configuration screen for the entity id carried by an incoming open-screen
 * payload.
 */
package com.brideto.client;

import com.brideto.network.OpenDroidScreenPayload;

import net.minecraft.client.Minecraft;

/** Client-side payload handling. */
public final class ClientPayloads {
    private ClientPayloads() {}

    public static void openDroid(OpenDroidScreenPayload msg) {
        Minecraft.getInstance().setScreen(new DroidConfigScreen(msg.entityId()));
    }
}
