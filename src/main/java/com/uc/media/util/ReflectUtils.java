/*
 * Reflection helpers that tolerate failure. Lookups search a class and then its superclasses, make
 * the member found accessible, and the non-throwing variants turn every failure into null or a
 * type default from defaultValue. Callers can therefore cast and unbox results of primitive-typed
 * calls, as DisplayUtils does with Boolean. Lookup parameter types come from the runtime classes
 * of the arguments, with boxed types mapped to primitives, so a method matches only when its
 * declared parameter types equal those classes exactly. The OrThrow variants rethrow the original
 * throwable unwrapped.
 */
package com.uc.media.util;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public abstract class ReflectUtils {
   public static final int ZERO;
   /**
    * Maps each wrapper class to its primitive type so that varargs arguments, which always arrive
    * boxed, can match primitive parameters.
    */
   private static final HashMap WRAPPER_TO_PRIMITIVE;

   static {
      ZERO = 0;
      WRAPPER_TO_PRIMITIVE = new HashMap();
      WRAPPER_TO_PRIMITIVE.put(Boolean.class, Boolean.TYPE);
      WRAPPER_TO_PRIMITIVE.put(Character.class, Character.TYPE);
      WRAPPER_TO_PRIMITIVE.put(Byte.class, Byte.TYPE);
      WRAPPER_TO_PRIMITIVE.put(Short.class, Short.TYPE);
      WRAPPER_TO_PRIMITIVE.put(Integer.class, Integer.TYPE);
      WRAPPER_TO_PRIMITIVE.put(Long.class, Long.TYPE);
      WRAPPER_TO_PRIMITIVE.put(Float.class, Float.TYPE);
      WRAPPER_TO_PRIMITIVE.put(Double.class, Double.TYPE);
      WRAPPER_TO_PRIMITIVE.put(Void.class, Void.TYPE);
   }

   // Boxed argument types are mapped to their primitive types; null arguments give a null type.
   private static Class[] argTypes(Object[] args) {
      // For example, args ("a", 3, null) give {String.class, int.class, null}. A method declared
      // with Integer or Object for the second parameter would therefore not match.
      Class[] clz = new Class[args.length];

      for (int i = 0; i != args.length; ++i) {
         Class type = null;
         if (args[i] != null) {
            Class tmp = args[i].getClass();
            Class primitive = (Class)WRAPPER_TO_PRIMITIVE.get(tmp);
            type = primitive != null ? primitive : tmp;
         }

         clz[i] = type;
      }

      return clz;
   }

   /**
    * Returns the default for retClass when targetClass is null; otherwise it looks up
    * setLoadLibraryFromAppLibPath on targetClass using types derived from args and calls it with
    * no receiver.
    */
   public static Object callStatic(Class retClass, Class targetClass, Object... args) {
      return targetClass == null
         ? defaultValue(retClass)
         : invokeMethod(retClass, null, findMethod(targetClass, "setLoadLibraryFromAppLibPath", argTypes(args)), args);
   }

   /**
    * Any type without a branch here, including every reference type, maps to null.
    */
   private static Object defaultValue(Class clz) {
      if (void.class == clz) {
         return null;
      } else if (boolean.class == clz) {
         return false;
      } else if (byte.class == clz) {
         return (byte)0;
      } else if (short.class == clz) {
         return (short)0;
      } else if (int.class == clz) {
         return 0;
      } else if (long.class == clz) {
         return 0L;
      } else if (float.class == clz) {
         return 0.0F;
      } else {
         return double.class == clz ? 0.0 : null;
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable failure) throws T {
      throw (T)failure;
   }

   /**
    * The field's own value is returned, boxed by its declared type; retType is used only for the
    * fallback when the object is null, the field is missing or reading fails.
    */
   public static Object getFieldValue(Class retType, Object o, String fieldName) {
      Field field = o == null ? null : findField(o.getClass(), fieldName);
      if (field != null) {
         Class type = field.getType();

         try {
            if (boolean.class == type) {
               return field.getBoolean(o);
            }

            if (char.class == type) {
               return field.getChar(o);
            }

            if (byte.class == type) {
               return field.getByte(o);
            }

            if (short.class == type) {
               return field.getShort(o);
            }

            if (int.class == type) {
               return field.getInt(o);
            }

            if (long.class == type) {
               return field.getLong(o);
            }

            if (float.class == type) {
               return field.getFloat(o);
            }

            if (double.class == type) {
               return field.getDouble(o);
            }

            return field.get(o);
         } catch (Exception ignored) {
         }
      }

      return defaultValue(retType);
   }

   /**
    * Uses the caller's parameter types instead of deriving them from args. This lets it match
    * methods whose parameters are wrapper or supertype classes, which invokeVirtual cannot.
    */
   public static Object invokeByName(Class retType, Object target, String methodName, Class[] parameters, Object[] args) {
      return target == null ? defaultValue(retType) : invokeMethod(retType, target, findMethod(target.getClass(), methodName, parameters), args);
   }

   public static Object invokeMethod(Class retType, Object o, Method method, Object... args) {
      if (method != null) {
         Object result;
         try {
            // A failure inside the called method arrives as InvocationTargetException and is
            // caught here too, so callers see only the default value.
            result = method.invoke(o, args);
         } catch (Exception e) {
            g.a(e);
            return defaultValue(retType);
         }

         // For a void return type, null is given even when the call succeeds.
         if (retType == void.class) {
            return null;
         }

         return result;
      }

      return defaultValue(retType);
   }

   public static Object invokeStatic(Method method, Object... args) {
      // With Object as the return type, every failure yields null.
      return invokeMethod(Object.class, null, method, args);
   }

   public static Object invokeVirtual(Class retType, Object o, String methodName, Object... args) {
      return o == null ? defaultValue(retType) : invokeMethod(retType, o, findMethod(o.getClass(), methodName, argTypes(args)), args);
   }

   /**
    * Tries public constructors first, then declared ones of any visibility, with parameter types
    * derived by argTypes. Any failure to find, open or run the constructor returns null.
    */
   public static Object newInstance(Class clz, Object... args) {
      Class[] classes = argTypes(args);
      Object instance = null;
      Constructor constructor;
      try {
         try {
            constructor = clz.getConstructor(classes);
         } catch (Exception e) {
            constructor = clz.getDeclaredConstructor(classes);
         }
         constructor.setAccessible(true);
      } catch (Exception e) {
         g.a(e);
         constructor = null;
      }

      if (constructor != null) {
         try {
            instance = constructor.newInstance(args);
         } catch (Exception e) {
            g.a(e);
         }
      }

      return instance;
   }

   /**
    * The object must not be null, because getClass is called outside the try; for a missing field
    * the call does nothing.
    */
   public static void setFieldValue(Object o, String fieldName, Integer integer) {
      Field field = findField(o.getClass(), fieldName);
      if (field != null) {
         Class type = field.getType();

         try {
            if (boolean.class == type) {
               field.setBoolean(o, (Boolean)(Object)integer);
               return;
            }

            if (char.class == type) {
               field.setChar(o, (Character)(Object)integer);
               return;
            }

            if (byte.class == type) {
               field.setByte(o, (Byte)(Object)integer);
               return;
            }

            if (short.class == type) {
               field.setShort(o, (Short)(Object)integer);
               return;
            }

            if (int.class == type) {
               field.setInt(o, integer);
               return;
            }

            if (long.class == type) {
               field.setLong(o, (Long)(Object)integer);
               return;
            }

            if (float.class == type) {
               field.setFloat(o, (Float)(Object)integer);
               return;
            }

            if (double.class == type) {
               field.setDouble(o, (Double)(Object)integer);
               return;
            }

            field.set(o, integer);
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Looks up "execute" on the task's runtime class and its superclasses; a null task throws from
    * getClass.
    */
   public static Method findExecuteMethod(Object task, Class... parameterTypes) {
      return findMethod(task.getClass(), "execute", parameterTypes);
   }

   // Null when the class can't be loaded.
   public static Class findClass(String name) {
      try {
         return Class.forName(name);
      } catch (Throwable ignored) {
         return null;
      }
   }

   /**
    * Every throwable from the lookup, including the argument checks, becomes null.
    */
   public static Method findMethod(Class cls, String name, Class... args) {
      try {
         return findMethodOrThrow(cls, name, args);
      } catch (Throwable ignored) {
         return null;
      }
   }

   // Searches the class and its superclasses, public methods first, then declared ones.
   public static Method findMethodOrThrow(Class cls, String methodName, Class... parameterTypes) {
      try {
         if (cls == null) {
            throw new IllegalArgumentException("class is null pointer");
         }
         if (methodName.length() == 0) {
            throw new IllegalArgumentException("invalid method name");
         }
         Method method = null;
         Class current = cls;
         NoSuchMethodException lastError = null;
         // getMethod already sees inherited public methods, so walking upward matters for
         // non-public methods: for example, a private method of the superclass is found on the
         // second pass. The loop stops at the first class that has a match.
         while (method == null && current != null) {
            try {
               try {
                  method = current.getMethod(methodName, parameterTypes);
               } catch (NoSuchMethodException e) {
                  method = current.getDeclaredMethod(methodName, parameterTypes);
               }
            } catch (NoSuchMethodException e) {
               lastError = e;
               current = current.getSuperclass();
            }
         }
         if (method != null) {
            try {
               // A refused setAccessible is swallowed, and the method is still returned and may
               // fail later when invoked.
               method.setAccessible(true);
            } catch (Throwable e) {
               Arrays.toString(parameterTypes);
               e.toString();
            }
            return method;
         }
         Arrays.toString(parameterTypes);
         cls.toString();
         if (lastError != null) {
            // The thrown error is the one from the last class tried, which is the top of the
            // hierarchy. A null name fails earlier with the NullPointerException from length().
            throw lastError;
         }
         throw new NoSuchMethodException("can't find method " + methodName + "(" + Arrays.toString(parameterTypes) + ") in class " + cls);
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }

   public static Field findField(Class cl, String fieldName) {
      try {
         return findFieldOrThrow(cl, fieldName);
      } catch (Throwable ignored) {
         return null;
      }
   }

   // Searches the class and its superclasses, public fields first, then declared ones.
   public static Field findFieldOrThrow(Class cls, String fieldName) {
      try {
         if (cls == null) {
            throw new IllegalArgumentException("class is null pointer");
         }
         if (fieldName.length() == 0) {
            throw new IllegalArgumentException("invalid field name");
         }
         Field field = null;
         Class current = cls;
         NoSuchFieldException lastError = null;
         while (field == null && current != null) {
            try {
               try {
                  field = current.getField(fieldName);
               } catch (NoSuchFieldException e) {
                  field = current.getDeclaredField(fieldName);
               }
            } catch (NoSuchFieldException e) {
               lastError = e;
               current = current.getSuperclass();
            }
         }
         if (field != null) {
            try {
               field.setAccessible(true);
            } catch (Throwable e) {
               e.toString();
            }
            return field;
         }
         cls.toString();
         if (lastError != null) {
            throw lastError;
         }
         throw new NoSuchFieldException("can't find field " + fieldName + " in class " + cls);
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }
}
