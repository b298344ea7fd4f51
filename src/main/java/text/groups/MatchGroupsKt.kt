package text.groups

/**
 * Returns the group with the given [name] from this group collection.
 *
 * @throws UnsupportedOperationException if getting a group by name isn't supported on this platform.
 */
@SinceKotlin("1.2")
public operator fun MatchGroupCollection.get(name: String): MatchGroup? {
    // Only a MatchNamedGroupCollection supports lookup by name; any other collection throws
    // instead of returning null.
    return (this as? MatchNamedGroupCollection ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")).get(name)
}
