// Stand-in for NeoForge's IModBusEvent: marks events that belong on a mod's own event bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
