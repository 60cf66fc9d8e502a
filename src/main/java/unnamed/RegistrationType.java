/*
 * Names the two push transports. The name of gcm is sent as a registration field.
 */
package unnamed;

final class RegistrationType {

	public enum Transport {
		c2dm,
		gcm,
	}
}
