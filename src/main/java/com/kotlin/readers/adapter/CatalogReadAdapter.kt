package com.kotlin.readers.adapter

import android.content.Context
import com.kotlin.readers.R

/**
 * The reading list of a paper: its entries are shown and take no tap.
 */
class CatalogReadAdapter(context: Context) : CatalogAdapter(context, R.layout.item_catalog_read)
