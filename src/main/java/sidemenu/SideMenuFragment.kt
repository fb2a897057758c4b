package sidemenu

import androidx.fragment.app.Fragment

/** The home side menu page. */
class SideMenuFragment : Fragment()
