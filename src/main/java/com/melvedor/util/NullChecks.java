/*
 * Null check that throws NullPointerException with a message built only on failure. format fills
 * each "%s" in the template with the next argument in order. Any arguments left over once the
 * placeholders run out are appended in square brackets. Only "%s" is recognised as a placeholder.
 */
package com.melvedor.util;

import android.support.annotation.Nullable;

public final class NullChecks {
    public static <T extends Object> T checkNotNull(
            T reference, @Nullable String errorMessageTemplate,
            @Nullable Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(
                    format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }

    /**
     * Worked example: template "a %s b" with arguments 1, 2, 3 gives "a 1 b [2, 3]". Extra "%s"
     * beyond the argument count stay literal, and a null template becomes the text "null".
     */
    static String format(String template, @Nullable Object... args) {
        template = String.valueOf(template); // null -> "null"

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
            // Skips the two-character placeholder so the next search starts after it.
            templateStart = placeholderStart + 2;
        }
        builder.append(template.substring(templateStart));

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
