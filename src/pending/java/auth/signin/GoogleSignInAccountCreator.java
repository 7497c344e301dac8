/*
 * Rebuilds a GoogleSignInAccount from a Parcel written in the SafeParcel layout. createFromParcel
 * reads the object header to find where the object ends, then loops over fields, each tagged by a
 * header int. It stores the twelve known fields in locals and skips any other field. After the
 * loop it checks that reading stopped at the end and passes the locals to the GoogleSignInAccount
 * constructor; newArray supplies typed arrays for Parcelable.
 */
package auth.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Fields missing from the parcel keep these defaults: null for objects, and 0 for the
      // version and the expiry.
      String id = null, idToken = null, email = null, displayName = null;
      Uri photoUrl = null;
      String serverAuthCode = null;
      ArrayList grantedScopes = null;
      String obfuscatedIdentifier = null, givenName = null, familyName = null;
      long expirationTimeSecs = 0L;
      int versionCode = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The cast keeps the low 16 bits of the header, which carry the field number; the
         // SafeParcelReader calls take the whole header to find the field's size.
         switch ((char) header) {
            case 1:
               versionCode = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               id = SafeParcelReader.createString(parcel, header);
               break;
            case 3:
               idToken = SafeParcelReader.createString(parcel, header);
               break;
            case 4:
               email = SafeParcelReader.createString(parcel, header);
               break;
            case 5:
               displayName = SafeParcelReader.createString(parcel, header);
               break;
            case 6:
               photoUrl = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
               break;
            case 7:
               serverAuthCode = SafeParcelReader.createString(parcel, header);
               break;
            case 8:
               expirationTimeSecs = SafeParcelReader.readLong(parcel, header);
               break;
            case 9:
               obfuscatedIdentifier = SafeParcelReader.createString(parcel, header);
               break;
            case 10:
               grantedScopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
               break;
            case 11:
               givenName = SafeParcelReader.createString(parcel, header);
               break;
            case 12:
               familyName = SafeParcelReader.createString(parcel, header);
               break;
            default:
               // Unknown field numbers are skipped rather than rejected, so parcels with extra
               // fields still load.
               SafeParcelReader.skipUnknownField(parcel, header);
               break;
         }
      }

      // Fails if reading ended anywhere other than the recorded end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
   }

   @Override
   public final Object[] newArray(int size) {
      return new GoogleSignInAccount[size];
   }
}
