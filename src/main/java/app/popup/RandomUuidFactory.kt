/*
 * Supplies a fresh random UUID on each call by delegating to UUID.randomUUID.
 */
package app.popup

import java.util.UUID

object RandomUuidFactory : Function0<UUID> by(UUID::randomUUID)
