/*
 * A value object that pairs a name with a map of per-class properties. Two descriptors are equal
 * when both the name and the map are equal, and hashCode mixes the same two values, so equal
 * descriptors hash alike.
 */
package meta.descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
   public final String name;
   public final Map<Class<?>, Object> properties;

   public FieldDescriptor(String str, Map<Class<?>, Object> map) {
      this.name = str;
      this.properties = map;
   }

   /**
    * Uses the shared empty map, so a descriptor built here equals any other with the same name and
    * an empty properties map.
    */
   public static FieldDescriptor of(String str) {
      return new FieldDescriptor(str, Collections.EMPTY_MAP);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof FieldDescriptor)) {
         return false;
      } else {
         FieldDescriptor fieldDescriptor = (FieldDescriptor)obj;
         return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
      }
   }

   @Override
   public final int hashCode() {
      int nameHash = this.name.hashCode();
      return nameHash * 31 + this.properties.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FieldDescriptor{name=");
      builder.append(this.name);
      builder.append(", properties=");
      // Only the map's values are printed, not its class keys.
      builder.append(this.properties.values());
      builder.append("}");
      return builder.toString();
   }
}
