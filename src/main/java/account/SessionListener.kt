package account

import callback.OidCallback

/** What a rewarded placement tells its page: the ad loaded, the reward granted. */
open class SessionListener : OidCallback
