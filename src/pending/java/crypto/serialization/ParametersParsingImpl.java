/*
 * Parameters parsing function that never returns Parameters: parseParameters throws
 * GeneralSecurityException for every serialization it receives.
 */
package crypto.serialization;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.Serialization;

import java.security.GeneralSecurityException;

public final class ParametersParsingImpl implements ParametersParser.ParametersParsingFunction {
    @Override
    public Parameters parseParameters(Serialization serialization) throws GeneralSecurityException {
        throw new GeneralSecurityException();
    }
}
