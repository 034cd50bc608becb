package unnamed

/**
 * Meta-annotation that can only be applied to annotation classes.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@SinceKotlin("1.1")
annotation class CompileOnlyMarker
