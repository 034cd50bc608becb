/*
 * Classifies question IDs by their first five characters and reads or writes the matching named
 * collection in CollectionStore.instance. The ID-to-name mapping is spelled out twice, in
 * getCollectionName and in containsQuestion, and getAllQuestionIds lists the same 26 names, so
 * adding a prefix means editing all three. addToCollection writes through getCollectionName, while
 * containsQuestion and getAllQuestionIds only read. The object holds no state of its own; anything
 * shared lives in the store. getQuestionLabel works on the ID string alone and never touches the
 * store.
 */
package unnamed

import java.util.Locale

object QuestionCollections {
    // 获取题目总集
    fun getAllQuestionIds(): ArrayList<String> {
        // Builds a new list by querying all 26 collection names one at a time and appending their
        // elements in the order they come back. Nothing is sorted or deduplicated, so an ID stored
        // in two collections, or twice in one, appears more than once.
        val allQuestionIds: ArrayList<String> = arrayListOf()

        // A null result from the store is skipped by the safe call, so a missing collection adds
        // nothing and raises no error. The list keeps the order of the calls: a2006 through a2020
        // first, then the b collections.
        val a2006 = CollectionStore.instance.queryCollection("a2006_collection")
        a2006?.forEach { allQuestionIds.add(it) }
        val a2007 = CollectionStore.instance.queryCollection("a2007_collection")
        a2007?.forEach { allQuestionIds.add(it) }
        val a2008 = CollectionStore.instance.queryCollection("a2008_collection")
        a2008?.forEach { allQuestionIds.add(it) }
        val a2009 = CollectionStore.instance.queryCollection("a2009_collection")
        a2009?.forEach { allQuestionIds.add(it) }
        val a2010 = CollectionStore.instance.queryCollection("a2010_collection")
        a2010?.forEach { allQuestionIds.add(it) }
        val a2011 = CollectionStore.instance.queryCollection("a2011_collection")
        a2011?.forEach { allQuestionIds.add(it) }
        val a2012 = CollectionStore.instance.queryCollection("a2012_collection")
        a2012?.forEach { allQuestionIds.add(it) }
        val a2013 = CollectionStore.instance.queryCollection("a2013_collection")
        a2013?.forEach { allQuestionIds.add(it) }
        val a2014 = CollectionStore.instance.queryCollection("a2014_collection")
        a2014?.forEach { allQuestionIds.add(it) }
        val a2015 = CollectionStore.instance.queryCollection("a2015_collection")
        a2015?.forEach { allQuestionIds.add(it) }
        val a2016 = CollectionStore.instance.queryCollection("a2016_collection")
        a2016?.forEach { allQuestionIds.add(it) }
        val a2017 = CollectionStore.instance.queryCollection("a2017_collection")
        a2017?.forEach { allQuestionIds.add(it) }
        val a2018 = CollectionStore.instance.queryCollection("a2018_collection")
        a2018?.forEach { allQuestionIds.add(it) }
        val a2019 = CollectionStore.instance.queryCollection("a2019_collection")
        a2019?.forEach { allQuestionIds.add(it) }
        val a2020 = CollectionStore.instance.queryCollection("a2020_collection")
        a2020?.forEach { allQuestionIds.add(it) }

        // The b series starts at 2010, not 2006. That gives 11 b names after the 15 a names, the
        // same ranges getCollectionName and containsQuestion accept.
        val b2010 = CollectionStore.instance.queryCollection("b2010_collection")
        b2010?.forEach { allQuestionIds.add(it) }
        val b2011 = CollectionStore.instance.queryCollection("b2011_collection")
        b2011?.forEach { allQuestionIds.add(it) }
        val b2012 = CollectionStore.instance.queryCollection("b2012_collection")
        b2012?.forEach { allQuestionIds.add(it) }
        val b2013 = CollectionStore.instance.queryCollection("b2013_collection")
        b2013?.forEach { allQuestionIds.add(it) }
        val b2014 = CollectionStore.instance.queryCollection("b2014_collection")
        b2014?.forEach { allQuestionIds.add(it) }
        val b2015 = CollectionStore.instance.queryCollection("b2015_collection")
        b2015?.forEach { allQuestionIds.add(it) }
        val b2016 = CollectionStore.instance.queryCollection("b2016_collection")
        b2016?.forEach { allQuestionIds.add(it) }
        val b2017 = CollectionStore.instance.queryCollection("b2017_collection")
        b2017?.forEach { allQuestionIds.add(it) }
        val b2018 = CollectionStore.instance.queryCollection("b2018_collection")
        b2018?.forEach { allQuestionIds.add(it) }
        val b2019 = CollectionStore.instance.queryCollection("b2019_collection")
        b2019?.forEach { allQuestionIds.add(it) }
        val b2020 = CollectionStore.instance.queryCollection("b2020_collection")
        b2020?.forEach { allQuestionIds.add(it) }

        // The caller gets a fresh ArrayList. Changing it does not change what the store holds.
        return allQuestionIds
    }

    /**
     * Maps an ID to its collection name by its first five characters, lowercased with Locale.ROOT
     * so case does not matter: "A2013x" and "a2013x" both give "a2013_collection". An ID shorter
     * than five characters makes substring throw StringIndexOutOfBoundsException.
     */
    fun getCollectionName(questionID: String): String {
        // 获取题目所在集合的名字
        val prefix = questionID.substring(0, 5).toLowerCase(Locale.ROOT)
        // A prefix outside a2006–a2020 and b2010–b2020 falls to else and returns an empty string
        // instead of throwing. For example, "c2010" and "a2021" land here.
        return when (prefix) {
            "a2006" -> "a2006_collection"
            "a2007" -> "a2007_collection"
            "a2008" -> "a2008_collection"
            "a2009" -> "a2009_collection"
            "a2010" -> "a2010_collection"
            "a2011" -> "a2011_collection"
            "a2012" -> "a2012_collection"
            "a2013" -> "a2013_collection"
            "a2014" -> "a2014_collection"
            "a2015" -> "a2015_collection"
            "a2016" -> "a2016_collection"
            "a2017" -> "a2017_collection"
            "a2018" -> "a2018_collection"
            "a2019" -> "a2019_collection"
            "a2020" -> "a2020_collection"
            "b2010" -> "b2010_collection"
            "b2011" -> "b2011_collection"
            "b2012" -> "b2012_collection"
            "b2013" -> "b2013_collection"
            "b2014" -> "b2014_collection"
            "b2015" -> "b2015_collection"
            "b2016" -> "b2016_collection"
            "b2017" -> "b2017_collection"
            "b2018" -> "b2018_collection"
            "b2019" -> "b2019_collection"
            "b2020" -> "b2020_collection"
            else -> ""
        }
    }

    /**
     * Files the ID under the name from getCollectionName, so it has the same five-character
     * minimum and the same case-insensitive prefix match.
     */
    fun addToCollection(questionID: String) {
        // 将题目添加到集合中
        val collectionName = getCollectionName(questionID)
        // The ID is stored exactly as given, with no case change. Later lookups in
        // containsQuestion compare against this exact text.
        CollectionStore.instance.addCollection(collectionName, questionID)
    }

    /**
     * Answers whether the store holds this exact ID in the collection its prefix selects. It
     * checks only that one collection, so an ID filed under some other name is not found.
     */
    fun containsQuestion(questionID: String): Boolean {
        // Only the prefix is lowercased to pick the branch. The lookup below compares the
        // original, unchanged ID. So "A2010F" finds a2010_collection, yet matches only if the text
        // "A2010F" was stored.
        val prefix = questionID.substring(0, 5).toLowerCase(Locale.ROOT)
        // Each branch works the same way. It scans the collection linearly and returns true on the
        // first equal element. If the query returns null, the safe call yields null and the elvis
        // returns false. If the collection exists but nothing matches, forEach yields Unit, the
        // elvis is skipped, and control falls through to the final return.
        when (prefix) {
            "a2006" -> {
                // For example, "b2015…" reaches the b2015 branch. If the store has no
                // b2015_collection, the method returns false here without scanning.
                val collection = CollectionStore.instance.queryCollection("a2006_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2007" -> {
                val collection = CollectionStore.instance.queryCollection("a2007_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2008" -> {
                val collection = CollectionStore.instance.queryCollection("a2008_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2009" -> {
                val collection = CollectionStore.instance.queryCollection("a2009_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2010" -> {
                val collection = CollectionStore.instance.queryCollection("a2010_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2011" -> {
                val collection = CollectionStore.instance.queryCollection("a2011_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2012" -> {
                val collection = CollectionStore.instance.queryCollection("a2012_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2013" -> {
                val collection = CollectionStore.instance.queryCollection("a2013_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2014" -> {
                val collection = CollectionStore.instance.queryCollection("a2014_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2015" -> {
                val collection = CollectionStore.instance.queryCollection("a2015_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2016" -> {
                val collection = CollectionStore.instance.queryCollection("a2016_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2017" -> {
                val collection = CollectionStore.instance.queryCollection("a2017_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2018" -> {
                val collection = CollectionStore.instance.queryCollection("a2018_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2019" -> {
                val collection = CollectionStore.instance.queryCollection("a2019_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "a2020" -> {
                val collection = CollectionStore.instance.queryCollection("a2020_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2010" -> {
                val collection = CollectionStore.instance.queryCollection("b2010_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2011" -> {
                val collection = CollectionStore.instance.queryCollection("b2011_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2012" -> {
                val collection = CollectionStore.instance.queryCollection("b2012_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2013" -> {
                val collection = CollectionStore.instance.queryCollection("b2013_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2014" -> {
                val collection = CollectionStore.instance.queryCollection("b2014_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2015" -> {
                val collection = CollectionStore.instance.queryCollection("b2015_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2016" -> {
                val collection = CollectionStore.instance.queryCollection("b2016_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2017" -> {
                val collection = CollectionStore.instance.queryCollection("b2017_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2018" -> {
                val collection = CollectionStore.instance.queryCollection("b2018_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2019" -> {
                val collection = CollectionStore.instance.queryCollection("b2019_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
            "b2020" -> {
                val collection = CollectionStore.instance.queryCollection("b2020_collection")
                collection?.forEach {
                    if (it == questionID) return true
                } ?: return false
            }
        }
        // Reached when the prefix matches no branch, or when the chosen collection exists but does
        // not contain the ID.
        return false
    }

    /**
     * Builds a display label from fixed character positions. The ID needs at least six characters,
     * because the sixth is read below; a shorter ID throws StringIndexOutOfBoundsException.
     */
    fun getQuestionLabel(questionID: String): String {
        // 获取题目的标签
        var label = ""
        // Copies characters 1 to 4 verbatim. Uppercasing leaves digits unchanged, so "a2010F"
        // contributes "2010".
        label += questionID.substring(1, 5).toUpperCase(Locale.ROOT)
        // Only an A or B first character, in either case, adds the paper text. Any other first
        // character adds nothing, and the label goes on with the remaining parts.
        when (questionID.substring(0, 1).toUpperCase(Locale.ROOT)) {
            "A" -> label += "英语一"
            "B" -> label += "英语二"
        }
        // The sixth character picks the section text and is matched case-insensitively. Traced:
        // "a2010F" gives "2010", then "英语一", then "完形填空", for "2010英语一完形填空". An unlisted character
        // adds nothing. "X" is different: it assigns rather than appends, so it throws away the
        // first two parts.
        when (questionID.substring(5, 6).toUpperCase(Locale.ROOT)) {
            "F" -> label += "完形填空"
            "1" -> label += "阅读理解一"
            "2" -> label += "阅读理解二"
            "3" -> label += "阅读理解三"
            "4" -> label += "阅读理解四"
            "N" -> label += "新题型"
            "T" -> label += "翻译"
            "L" -> label += "小作文"
            "B" -> label += "大作文"
            "X" -> label = "答题报告"
        }
        // For a sixth character of X the result is "答题报告" alone, whatever the first five
        // characters are.
        return label
    }
}
