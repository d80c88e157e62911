package io.quarkus.runtime;

/**
 * Turns an object recorded at build time in its serialized form {@code S} back into the form
 * {@code F} that the application uses.
 */
public interface ObjectSubstitution<F, S> {

    /**
     * Only this direction is declared; turning F back into S is not part of the interface.
     */
    F deserialize(S serialized);
}
