// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppingEvent (not the real class): the server is stopping.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppingEvent extends Event {}
