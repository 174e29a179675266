package sdk.internal.core.common.base.api.model

/** A web page's API state; the page keeps none yet. */
class ApiServiceViewModel
