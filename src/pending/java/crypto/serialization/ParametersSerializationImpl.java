/*
 * Parameters serialization function that never returns a Serialization: serializeParameters throws
 * GeneralSecurityException for every Parameters object.
 */
package crypto.serialization;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.Serialization;

import java.security.GeneralSecurityException;

public final class ParametersSerializationImpl implements ParametersSerializer.ParametersSerializationFunction {
    @Override
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        throw new GeneralSecurityException();
    }
}
