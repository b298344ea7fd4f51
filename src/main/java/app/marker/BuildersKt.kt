package app.marker

import app.marker.ExperimentalMarker
import app.dsl.MarkerApi
import kotlin.SinceKotlin

// The builder is never invoked; the call only marks the enclosing code.
@InlineOnly
@SinceKotlin("1.3")
@MarkerApi
@ExperimentalMarker
public inline fun build(builder: MarkerBuilder.() -> Unit)
{
}
