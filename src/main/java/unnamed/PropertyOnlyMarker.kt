/*
 * Annotation usable only on properties, kept in source only.
 */
package unnamed

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class PropertyOnlyMarker
