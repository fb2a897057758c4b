package host

import android.app.Activity
import com.sdk.poibase.AddressParam

/** What hosts a page container. */
interface ContainerHost {
    /** The activity a container lives in, with the address page's parameters. */
    interface HostActivity {
        fun getActivity(): Activity
        fun getAddressParam(): AddressParam<*, *>
    }
}
