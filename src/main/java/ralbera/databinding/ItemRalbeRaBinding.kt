package ralbera.databinding

/** The state-detection row's binding: the same layout and class as bm.ItemRalbeRaBinding. */
typealias ItemRalbeRaBinding = bm.ItemRalbeRaBinding
