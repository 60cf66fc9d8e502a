// Stand-in for the measurement library's lazily computed flag value.
package unnamed;

abstract class ValueSource {
    final boolean cached;
    final Object defaultValue;
    final Object fallbackValue;

    ValueSource(boolean cached, Object defaultValue, Object fallbackValue) {
        this.cached = cached;
        this.defaultValue = defaultValue;
        this.fallbackValue = fallbackValue;
    }

    abstract String compute();
}
