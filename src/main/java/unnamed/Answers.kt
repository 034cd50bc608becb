/*
 * Holds key-to-letter answer maps, each a HashMap kept in a class's companion and filled by the
 * companion's init block on first access. Keys for AnswersA2006 run from "a2006f1" to "a2006f20",
 * lowercase and matched exactly, and each value is one uppercase letter. answerMap() returns the
 * map itself rather than a copy, so a put or remove by any caller is seen by every other caller
 * for the life of the process. A get for a key that is not listed returns null.
 */
package unnamed

/** Answer tables of the shipped questions, one per exam type and year (b2019 has a file of its own). */
class AnswersA2006 {
    companion object {
        /**
         * Declared above init on purpose: companion initializers and init blocks run in textual
         * order, so moving init above this line would write to a map that does not exist yet.
         */
        val answers = HashMap<String, String>()

        init {
            // HashMap keeps no order, so iterating gives these keys in no fixed sequence; a caller
            // that needs f1 to f20 in order must build the keys itself.
            answers["a2006f1"] = "B"
            answers["a2006f2"] = "C"
            answers["a2006f3"] = "A"
            answers["a2006f4"] = "D"
            answers["a2006f5"] = "C"
            answers["a2006f6"] = "A"
            answers["a2006f7"] = "D"
            answers["a2006f8"] = "B"
            answers["a2006f9"] = "C"
            answers["a2006f10"] = "A"
            answers["a2006f11"] = "D"
            answers["a2006f12"] = "B"
            answers["a2006f13"] = "A"
            answers["a2006f14"] = "C"
            answers["a2006f15"] = "D"
            answers["a2006f16"] = "B"
            answers["a2006f17"] = "A"
            answers["a2006f18"] = "C"
            answers["a2006f19"] = "D"
            answers["a2006f20"] = "B"
        }

        fun answerMap(): HashMap<String, String> = answers
    }
}

/**
 * These classes share AnswersA2006's shape but have no init block, so each map starts with no
 * entries and every get returns null until some caller puts into the shared map.
 */
class AnswersA2007 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2008 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2009 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2010 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2011 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2012 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2013 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2014 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2015 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2016 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2017 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2018 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2019 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersA2020 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2010 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2011 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2012 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2013 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2014 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2015 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2016 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2017 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2018 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
class AnswersB2020 { companion object { val answers = HashMap<String, String>(); fun answerMap(): HashMap<String, String> = answers } }
