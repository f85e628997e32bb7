/*
 * A MessageFormat-like formatter scans the pattern once, copying plain text, unquoting quoted runs
 * and replacing placeholders. There is also a length estimate in GBK style.
 */
package com.calnelor.bizorder.data

// 类似 MessageFormat：{} 按顺序取参数，{n} 取第 n 个参数，单引号内原样输出，'' 表示一个单引号
fun formatMessage(format: String, vararg args: Any?): String {
    val result = StringBuilder()
    var i = 0
    var inPlaceholder = false
    var placeholderStart = -1
    var index = -1

    while (i < format.length) {
        val ch = format[i]
        when {
            ch == '\'' -> {
                if (i + 1 < format.length && format[i + 1] == '\'') {
                    result.append('\'')
                    i++
                } else {
                    inPlaceholder = !inPlaceholder
                }
            }
            ch == '{' -> {
                if (inPlaceholder) {
                    result.append(ch)
                } else {
                    // The opening brace is not copied. The text up to the matching '}' is read as
                    // the placeholder body.
                    placeholderStart = i
                }
            }
            ch == '}' -> {
                if (!inPlaceholder && placeholderStart != -1) {
                    val argNumber = format.substring(placeholderStart + 1, i)
                    var replaced = false
                    // Empty braces take the next argument in order. An explicit {n} does not move
                    // this counter, so "{} {0} {}" with a, b gives "a a b".
                    if (argNumber.isEmpty()) {
                        index++
                        if (index < args.size) {
                            result.append(args[index])
                            replaced = true
                        }
                    }
                    // An empty body makes toInt throw, and that exception is swallowed. So only
                    // numeric bodies reach this index lookup.
                    try {
                        val argIndex = argNumber.toInt()
                        if (argIndex < args.size && argIndex >= 0) {
                            result.append(args[argIndex])
                            replaced = true
                        }
                    } catch (_: NumberFormatException) {
                    }
                    // Placeholders that are out of range or not numeric are copied back unchanged,
                    // such as {x}, or {5} with two args.
                    if (!replaced) {
                        result.append(format, placeholderStart, i + 1)
                    }
                    placeholderStart = -1
                } else {
                    result.append(ch)
                }
            }
            placeholderStart == -1 -> result.append(ch)
        }
        i++
    }
    return result.toString()
}

/**
 * The distinct JVM name stops this extension from clashing with the top-level function, which
 * compiles to the same static signature.
 */
@JvmName("formatMessageOf")
fun String.formatMessage(vararg args: Any?): String = formatMessage(format = this, args = *args)

// 按 GBK 估算长度：非 ASCII 字符计 2，其余计 1
fun String.getGBKEncodedLength(): Int {
    return this.sumOf { (if (it.toInt() > 127) 2 else 1).toInt() }
}
