/*
 * Keeps only successful Deserialization results, which ToDeserializedValueMapper can then unwrap;
 * a non-Deserialization item throws on its cast.
 */
package com.tinder.scarlet.internal.servicemethod

import com.tinder.scarlet.Deserialization

import io.reactivex.functions.Predicate

internal object ToDeserializedValuePredicate : Predicate<Any> {
  override fun test(item: Any): Boolean = (item as Deserialization<*>) is Deserialization.Success<*>
}
