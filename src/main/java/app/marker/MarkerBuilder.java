package app.marker;

/**
 * The receiver of build()'s block. It has no members of its own.
 */
@app.dsl.MarkerApi
@ExperimentalMarker
public interface MarkerBuilder {
}
