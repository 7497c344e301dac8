/*
 * Key serialization function that never produces output: serializeKey throws
 * GeneralSecurityException for every key and access token. Any serializer built on it fails on
 * each call.
 */
package crypto.serialization;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.Serialization;

import java.security.GeneralSecurityException;

public final class KeySerializationImpl implements KeySerializer.KeySerializationFunction {
    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        throw new GeneralSecurityException();
    }
}
