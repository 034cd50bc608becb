package com.kotlin.readers.data.json

/**
 * One part of a paper: id is type, year and part ("B2019F"), title is what the list shows.
 */
class Catalog(val id: String, val title: String)
