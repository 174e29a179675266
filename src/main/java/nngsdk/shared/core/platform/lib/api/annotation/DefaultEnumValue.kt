package nngsdk.shared.core.platform.lib.api.annotation

/** Marks the enum constant that JSON gives when its value is null or unknown (read by GsonSingleton). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DefaultEnumValue
