// Stand-in for the xcomponent xmodel library (not served): Model, the base of change-tracked models, written from its callers.
package com.xfrcpls.xcomponent.xmodel.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A model that knows which of its fields changed: a field is modified when its value differs from
 * the one it had when the model was made (the type's default) or at the last
 * {@link #clearModifiedFields()}. A nested model counts as changed when another instance is set.
 * Equality covers the set of modified field names, so subclasses comparing with callSuper see it.
 */
public class Model {

    private static final Map<Class<?>, List<Field>> TRACKED_FIELDS = new ConcurrentHashMap<>();

    /** Field values at the last clearModifiedFields(); null until then. */
    private transient Map<String, Object> baseline;

    /**
     * @return the modified fields, name to declared type, in declaration order
     */
    public Map<String, Class<?>> allModifiedFields() {
        Map<String, Class<?>> modified = new LinkedHashMap<>();
        for (Field field : trackedFields(getClass())) {
            Object value = read(field);
            Object base = baseline == null ? defaultValue(field.getType()) : baseline.get(field.getName());
            boolean changed = value instanceof Model || base instanceof Model ? value != base : !Objects.equals(value, base);
            if (changed) {
                modified.put(field.getName(), field.getType());
            }
        }
        return modified;
    }

    /**
     * Takes the current values as unchanged, here and in every nested model (also inside collections).
     */
    public void clearModifiedFields() {
        Map<String, Object> values = new HashMap<>();
        for (Field field : trackedFields(getClass())) {
            Object value = read(field);
            values.put(field.getName(), value);
            clearNested(value);
        }
        baseline = values;
    }

    private static void clearNested(Object value) {
        if (value instanceof Model) {
            ((Model) value).clearModifiedFields();
        } else if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                clearNested(element);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return allModifiedFields().keySet().equals(((Model) o).allModifiedFields().keySet());
    }

    @Override
    public int hashCode() {
        return allModifiedFields().keySet().hashCode();
    }

    private Object read(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read " + field, e);
        }
    }

    private static List<Field> trackedFields(Class<?> type) {
        return TRACKED_FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != null && c != Model.class; c = c.getSuperclass()) {
                List<Field> own = new ArrayList<>();
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    own.add(field);
                }
                fields.addAll(0, own);
            }
            return fields;
        });
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        }
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0F;
        }
        if (type == double.class) {
            return 0D;
        }
        if (type == int.class) {
            return 0;
        }
        return type == short.class ? (Object) (short) 0 : (Object) (byte) 0;
    }
}
