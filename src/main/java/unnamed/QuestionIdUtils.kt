/*
 * Holds stateless helpers that read a question id by position and turn it into resource paths,
 * stored answers, display labels and category strings, and that build the id lists and paragraph
 * menus used around a passage. In an id, the first five characters are the exam type letter plus
 * the year, for example "a2010"; character 5 is the part; the rest is the number within the part.
 * getAllQuestionIds builds ids in exam order, and toCorrectAndSelectList pairs a user's selections
 * with the answers from getStoredAnswer. buildParagraphList makes the list of title/name maps that
 * findParagraphName, findParagraphTitle, getParagraphNames, indexOfParagraphTitle and
 * getParagraphTitleAt then search by position or key.
 */
package unnamed

import com.kotlin.readers.data.json.CorrectAndSelectJson
import com.kotlin.readers.data.json.PassageContentJson
import com.kotlin.readers.data.json.ViewPagerFragmentsJson

class QuestionIdUtils {
    companion object {
        /**
         * Gives the shared file for the whole part, named after the first six characters. For
         * example "A2010F3" gives examSession "a2010", rootSession "a2010f", and so
         * "json/questions/a2010/a2010f/a2010f.json". Ids shorter than six characters throw
         * StringIndexOutOfBoundsException.
         */
        fun getQuestionJsonPath(questionId: String): String {
            val examSession = questionId.substring(0, 5).lowercase()
            val rootSession = questionId.substring(0, 6).lowercase()
            return "json/questions/${examSession}/${rootSession}/${rootSession}" + ".json"
        }

        /**
         * Uses the same folder as getQuestionJsonPath but names the file after the whole
         * lowercased id. For example "A2010F3" gives "json/questions/a2010/a2010f/a2010f3.json".
         */
        fun getQuestionResourcePath(questionId: String): String {
            val examSession = questionId.substring(0, 5).lowercase()
            val rootSession = questionId.substring(0, 6).lowercase()
            return "json/questions/${examSession}/${rootSession}/${questionId.lowercase()}" + ".json"
        }

        /**
         * Passes the id unchanged to QuestionCollections.getQuestionLabel and adds no logic of its
         * own.
         */
        fun getQuestionKey(questionId: String): String {
            return QuestionCollections.getQuestionLabel(questionId)
        }

        /**
         * The prefix and the map key are both lowercased, so "A2010F3" and "a2010f3" find the same
         * entry. Null comes back when the table has no entry for the id. An id shorter than five
         * characters throws before any table is reached.
         */
        fun getStoredAnswer(questionId: String): String? {
            // Each exam type and year prefix has its own answer table, keyed by the lowercase question id
            if (questionId.substring(0, 5).lowercase() == "a2006") {
                return AnswersA2006.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2007") {
                return AnswersA2007.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2008") {
                return AnswersA2008.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2009") {
                return AnswersA2009.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2010") {
                return AnswersA2010.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2010") {
                return AnswersB2010.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2011") {
                return AnswersA2011.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2011") {
                return AnswersB2011.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2012") {
                return AnswersA2012.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2012") {
                return AnswersB2012.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2013") {
                return AnswersA2013.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2013") {
                return AnswersB2013.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2014") {
                return AnswersA2014.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2014") {
                return AnswersB2014.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2015") {
                return AnswersA2015.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2015") {
                return AnswersB2015.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2016") {
                return AnswersA2016.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2016") {
                return AnswersB2016.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2017") {
                return AnswersA2017.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2017") {
                return AnswersB2017.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2018") {
                return AnswersA2018.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2018") {
                return AnswersB2018.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2019") {
                return AnswersA2019.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2019") {
                return AnswersB2019.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "a2020") {
                return AnswersA2020.answerMap()[questionId.lowercase()]
            } else if (questionId.substring(0, 5).lowercase() == "b2020") {
                return AnswersB2020.answerMap()[questionId.lowercase()]
            }
            // Reached when the prefix matches no table, for example "a2021" or "c2010".
            return null
        }

        /**
         * Adds a per-part offset to the number after character 5 so that the numbering runs on
         * across the exam. F keeps its number, parts 1 to 4 add 20, 25, 30 and 35, N adds 40 and T
         * adds 45. For example "a20102" + "3" gives 第28题 and "b2010N5" gives 第45题. These offsets
         * match getAllQuestionIds: exam A has T1 to T5 as 46 to 50, then L at 51 and B at 52. Exam
         * B has only T1 as 46, then L at 47 and B at 48.
         */
        fun getQuestionDisplayNumber(questionId: String): String {
            val examType = questionId[0].toString().uppercase()
            val questionPart = getQuestionPart(questionId).uppercase()
            // The F, digit, N and T cases are checked before the exam type, so they apply to any
            // type letter. A tail that is not a number makes toInt throw NumberFormatException in
            // the offset branches.
            if (questionPart == "F") {
                // The tail is copied as text and not parsed, so F ids keep any leading zeros in
                // what is shown.
                return "第" + questionId.substring(6, questionId.length) + "题"
            } else if (questionPart == "1") {
                return "第" + (questionId.substring(6, questionId.length).toInt() + 20).toString() + "题"
            } else if (questionPart == "2") {
                return "第" + (questionId.substring(6, questionId.length).toInt() + 25).toString() + "题"
            } else if (questionPart == "3") {
                return "第" + (questionId.substring(6, questionId.length).toInt() + 30).toString() + "题"
            } else if (questionPart == "4") {
                return "第" + (questionId.substring(6, questionId.length).toInt() + 35).toString() + "题"
            } else if (questionPart == "N") {
                return "第" + (questionId.substring(6, questionId.length).toInt() + 40).toString() + "题"
            } else if (questionPart == "T") {
                return "第" + (questionId.substring(6, questionId.length).toInt() + 45).toString() + "题"
            } else if (examType == "A" && questionPart == "L") {
                return "第51题"
            } else if (examType == "A" && questionPart == "B") {
                return "第52题"
            } else if (examType == "B" && questionPart == "L") {
                return "第47题"
            } else if (examType == "B" && questionPart == "B") {
                return "第48题"
            }
            // Empty for an unknown part character, or for L or B with an exam type other than A or
            // B.
            return ""
        }

        /**
         * The raw character at index 5: a digit 1-4 or a letter such as F, N, T, L or B, in either
         * case.
         */
        fun getQuestionPart(questionId: String): String {
            // Throws StringIndexOutOfBoundsException for ids shorter than six characters. Callers
            // uppercase the result before comparing it.
            return questionId[5].toString()
        }

        /**
         * Chooses a QuestionCategories value from the exam type and the part, and parts 1 to 4
         * share one category per exam type. The inner chains have no final else, so an unknown
         * part drops through to the empty result, as does any exam type other than A or B.
         */
        fun getQuestionCategory(questionId: String): String {
            val examType = questionId[0].toString().uppercase()
            val questionPart = getQuestionPart(questionId).uppercase()
            if (examType == "A") {
                if (questionPart == "F")
                    return QuestionCategories.typeAPartF()
                else if (questionPart == "1" ||
                    questionPart == "2" ||
                    questionPart == "3" ||
                    questionPart == "4"
                )
                    return QuestionCategories.typeAPartsOneToFour()
                else if (questionPart == "T")
                    return QuestionCategories.typeAPartT()
                else if (questionPart == "N")
                    return QuestionCategories.typeAPartN()
                else if (questionPart == "L")
                    return QuestionCategories.typeAPartL()
                else if (questionPart == "B")
                    return QuestionCategories.typeAPartB()
            } else if (examType == "B") {
                if (questionPart == "F")
                    return QuestionCategories.typeBPartF()
                else if (questionPart == "1" ||
                    questionPart == "2" ||
                    questionPart == "3" ||
                    questionPart == "4"
                )
                    return QuestionCategories.typeBPartsOneToFour()
                else if (questionPart == "T")
                    return QuestionCategories.typeBPartT()
                else if (questionPart == "N")
                    return QuestionCategories.typeBPartN()
                else if (questionPart == "L")
                    return QuestionCategories.typeBPartL()
                else if (questionPart == "B")
                    return QuestionCategories.typeBPartB()
            }
            return ""
        }



        /**
         * Scans the list in order and returns the paragraphName of the first entry whose
         * paragraphTitle equals passageTitle, or an empty string when none match. For a list from
         * buildParagraphList, "paragraphTwo" gives "第二段". The cast throws if the matched map has
         * no paragraphName key.
         */
        fun findParagraphName(
            passageTitle: String,
            paragraphList: List<HashMap<String, String>>
        ): String {
            for (paragraph in paragraphList) {
                if (paragraph["paragraphTitle"] == passageTitle) return paragraph["paragraphName"] as String
            }
            return ""
        }

        /**
         * Produces one entry per selection that has a stored answer, keeping input order.
         * Selections whose id has no stored answer are dropped, so the result can be shorter than
         * the input. Ids in the result are lowercased whatever case the source used.
         */
        fun toCorrectAndSelectList(fragmentParameterList: ArrayList<ViewPagerFragmentsJson>): List<CorrectAndSelectJson> {
            val correctAndSelectList: MutableList<CorrectAndSelectJson> = ArrayList()
            for (source in fragmentParameterList) {
                val questionId = source.questionID.lowercase()
                val selectItem = source.selectItem
                val correctItem = getStoredAnswer(questionId)
                if (correctItem != null) {
                    correctAndSelectList.add(
                        CorrectAndSelectJson(
                            questionId,
                            correctItem,
                            selectItem
                        )
                    )
                }
            }
            return correctAndSelectList
        }


        /**
         * Builds ids in exam order: F1 to F20, then parts 1 to 4 with five each, N1 to N5, the T
         * group, L1 and B1. Exam A gets 52 ids and exam B 48, the same as the last numbers that
         * getQuestionDisplayNumber gives. The type and year are joined as given and not
         * lowercased, so ("A","2010") gives "A2010F1".
         */
        fun getAllQuestionIds(testType: String, testYear: String): ArrayList<String> {
            val ids: ArrayList<String> = ArrayList()
            ids.addAll(getFIds(testType, testYear))
            ids.addAll(getPartOneIds(testType, testYear))
            ids.addAll(getPartTwoIds(testType, testYear))
            ids.addAll(getPartThreeIds(testType, testYear))
            ids.addAll(getPartFourIds(testType, testYear))
            ids.addAll(getNIds(testType, testYear))
            // The type check ignores case, and only type B gets the single T1. Any other type, not
            // just A, gets T1 to T5.
            if (testType.uppercase() != "B") ids.addAll(getTIds(testType, testYear))
            else ids.addAll(getT1Ids(testType, testYear))
            ids.addAll(getL1Ids(testType, testYear))
            ids.addAll(getB1Ids(testType, testYear))
            return ids
        }

        /**
         * Makes twenty ids, for example ("a","2010") gives "a2010F1" to "a2010F20". The part
         * letter is always uppercase whatever the case of testType.
         */
        fun getFIds(testType: String, testYear: String): ArrayList<String> {
            val idPrefix = testType + testYear
            val f: ArrayList<String> = ArrayList()
            for (i in 1..20) f.add(idPrefix + "F" + i.toString())
            return f
        }

        /**
         * Makes five N ids, numbered 1 to 5.
         */
        fun getNIds(testType: String, testYear: String): ArrayList<String> {
            val idPrefix = testType + testYear
            val n: ArrayList<String> = ArrayList()
            for (i in 1..5) n.add(idPrefix + "N" + i.toString())
            return n
        }

        /**
         * Makes the five-question T group that getAllQuestionIds uses for every type except B.
         */
        fun getTIds(testType: String, testYear: String): ArrayList<String> {
            val idPrefix = testType + testYear
            val t: ArrayList<String> = ArrayList()
            for (i in 1..5) t.add(idPrefix + "T" + i.toString())
            return t
        }

        /**
         * Makes the single T question that type B exams have.
         */
        fun getT1Ids(testType: String, testYear: String): ArrayList<String> {
            val idPrefix = testType + testYear
            val t1: ArrayList<String> = ArrayList()
            t1.add(idPrefix + "T1")
            return t1
        }

        /**
         * Makes one L id. getQuestionDisplayNumber ignores the number after L, so the "1" does not
         * affect the label.
         */
        fun getL1Ids(testType: String, testYear: String): ArrayList<String> {
            val idPrefix = testType + testYear
            val l1: ArrayList<String> = ArrayList()
            l1.add(idPrefix + "L1")
            return l1
        }

        /**
         * Makes one B id, handled the same way as L1 in display numbering.
         */
        fun getB1Ids(testType: String, testYear: String): ArrayList<String> {
            val idPrefix = testType + testYear
            val b1: ArrayList<String> = ArrayList()
            b1.add(idPrefix + "B1")
            return b1
        }

        /**
         * Joins the prefix, the group string and a number from 1 to 5, for example
         * ("A","2011","3") gives "A201131" to "A201135". Reading the part back at index 5 works
         * only when testType plus testYear is five characters and the group is one character.
         */
        fun buildQuestionIds(
            testType: String,
            testYear: String,
            questionGroup: String,
        ): ArrayList<String> {
            val idPrefix = testType + testYear
            val ids: ArrayList<String> = ArrayList()
            for (i in 1..5) ids.add(idPrefix + questionGroup + i.toString())
            return ids
        }

        /**
         * Each part wrapper passes its digit as the group, so it yields the five ids for that
         * part.
         */
        fun getPartOneIds(testType: String, testYear: String): ArrayList<String> {
            return buildQuestionIds(testType, testYear, "1")
        }

        fun getPartTwoIds(testType: String, testYear: String): ArrayList<String> {
            return buildQuestionIds(testType, testYear, "2")
        }

        fun getPartThreeIds(testType: String, testYear: String): ArrayList<String> {
            return buildQuestionIds(testType, testYear, "3")
        }

        fun getPartFourIds(testType: String, testYear: String): ArrayList<String> {
            return buildQuestionIds(testType, testYear, "4")
        }

        /**
         * Does the reverse of findParagraphName: it returns the title of the first entry with a
         * matching name, or an empty string. The cast throws if that entry has no paragraphTitle
         * key.
         */
        fun findParagraphTitle(
            paragraphName: String,
            paragraphList: List<HashMap<String, String>>,
        ): String {
            for (paragraph in paragraphList) {
                if (paragraph["paragraphName"] == paragraphName) {
                    return paragraph["paragraphTitle"] as String
                }
            }
            return ""
        }

        /**
         * Joins the paragraphs that are not null in order from one to sixteen, ending each with a
         * newline. When displayTrans is true, each paragraph's translation follows it on its own
         * line. Paragraphs that are absent leave no blank line. For example, with only one and
         * three present and translations on, the result is "P1\nT1\nP3\nT3\n". With no paragraphs
         * it is empty.
         */
        fun getPassageText(passages: PassageContentJson, displayTrans: Boolean = false): String {
            var result = ""
            if (passages.paragraphOne != null) {
                result += passages.paragraphOne + "\n"
                if (displayTrans) result += passages.paragraphTransOne + "\n"
            }
            if (passages.paragraphTwo != null) {
                result += passages.paragraphTwo + "\n"
                if (displayTrans) result += passages.paragraphTransTwo + "\n"
            }
            if (passages.paragraphThree != null) {
                result += passages.paragraphThree + "\n"
                if (displayTrans) result += passages.paragraphTransThree + "\n"
            }
            if (passages.paragraphFour != null) {
                result += passages.paragraphFour + "\n"
                if (displayTrans) result += passages.paragraphTransFour + "\n"
            }
            if (passages.paragraphFive != null) {
                result += passages.paragraphFive + "\n"
                if (displayTrans) result += passages.paragraphTransFive + "\n"
            }
            if (passages.paragraphSix != null) {
                result += passages.paragraphSix + "\n"
                if (displayTrans) result += passages.paragraphTransSix + "\n"
            }
            if (passages.paragraphSeven != null) {
                result += passages.paragraphSeven + "\n"
                if (displayTrans) result += passages.paragraphTransSeven + "\n"
            }
            if (passages.paragraphEight != null) {
                result += passages.paragraphEight + "\n"
                if (displayTrans) result += passages.paragraphTransEight + "\n"
            }
            if (passages.paragraphNine != null) {
                result += passages.paragraphNine + "\n"
                if (displayTrans) result += passages.paragraphTransNine + "\n"
            }
            if (passages.paragraphTen != null) {
                result += passages.paragraphTen + "\n"
                if (displayTrans) result += passages.paragraphTransTen + "\n"
            }
            if (passages.paragraphEleven != null) {
                result += passages.paragraphEleven + "\n"
                if (displayTrans) result += passages.paragraphTransEleven + "\n"
            }
            if (passages.paragraphTwelve != null) {
                result += passages.paragraphTwelve + "\n"
                if (displayTrans) result += passages.paragraphTransTwelve + "\n"
            }
            if (passages.paragraphThirteen != null) {
                result += passages.paragraphThirteen + "\n"
                if (displayTrans) result += passages.paragraphTransThirteen + "\n"
            }
            if (passages.paragraphFourteen != null) {
                result += passages.paragraphFourteen + "\n"
                if (displayTrans) result += passages.paragraphTransFourteen + "\n"
            }
            if (passages.paragraphFifteen != null) {
                result += passages.paragraphFifteen + "\n"
                if (displayTrans) result += passages.paragraphTransFifteen + "\n"
            }
            if (passages.paragraphSixteen != null) {
                result += passages.paragraphSixteen + "\n"
                if (displayTrans) result += passages.paragraphTransSixteen + "\n"
            }
            return result
        }

        /**
         * Builds the menu model: index 0 is always the whole-passage entry, then one entry for
         * each paragraph that is not null, in order. paragraphTitle holds the field name and
         * paragraphName a Chinese ordinal label. Gaps close up, so if paragraphTwo is null then
         * paragraphThree sits at index 2. The list is never empty.
         */
        fun buildParagraphList(passages: PassageContentJson): List<HashMap<String, String>> {
            val paragraphList: MutableList<HashMap<String, String>> = ArrayList()
            val allPassage = HashMap<String, String>()
            allPassage["paragraphTitle"] = "allPassage"
            allPassage["paragraphName"] = "全文查看"
            // Adding this entry first puts it at index 0, where indexOfParagraphTitle lands when
            // it finds no match.
            paragraphList.add(allPassage)
            if (passages.paragraphOne != null) {
                val map1 = HashMap<String, String>()
                map1["paragraphTitle"] = "paragraphOne"
                map1["paragraphName"] = "第一段"
                paragraphList.add(map1)
            }
            if (passages.paragraphTwo != null) {
                val map2 = HashMap<String, String>()
                map2["paragraphTitle"] = "paragraphTwo"
                map2["paragraphName"] = "第二段"
                paragraphList.add(map2)
            }
            if (passages.paragraphThree != null) {
                val map3 = HashMap<String, String>()
                map3["paragraphTitle"] = "paragraphThree"
                map3["paragraphName"] = "第三段"
                paragraphList.add(map3)
            }
            if (passages.paragraphFour != null) {
                val map4 = HashMap<String, String>()
                map4["paragraphTitle"] = "paragraphFour"
                map4["paragraphName"] = "第四段"
                paragraphList.add(map4)
            }
            if (passages.paragraphFive != null) {
                val map5 = HashMap<String, String>()
                map5["paragraphTitle"] = "paragraphFive"
                map5["paragraphName"] = "第五段"
                paragraphList.add(map5)
            }
            if (passages.paragraphSix != null) {
                val map6 = HashMap<String, String>()
                map6["paragraphTitle"] = "paragraphSix"
                map6["paragraphName"] = "第六段"
                paragraphList.add(map6)
            }
            if (passages.paragraphSeven != null) {
                val map7 = HashMap<String, String>()
                map7["paragraphTitle"] = "paragraphSeven"
                map7["paragraphName"] = "第七段"
                paragraphList.add(map7)
            }
            if (passages.paragraphEight != null) {
                val map8 = HashMap<String, String>()
                map8["paragraphTitle"] = "paragraphEight"
                map8["paragraphName"] = "第八段"
                paragraphList.add(map8)
            }
            if (passages.paragraphNine != null) {
                val map9 = HashMap<String, String>()
                map9["paragraphTitle"] = "paragraphNine"
                map9["paragraphName"] = "第九段"
                paragraphList.add(map9)
            }
            if (passages.paragraphTen != null) {
                val map10 = HashMap<String, String>()
                map10["paragraphTitle"] = "paragraphTen"
                map10["paragraphName"] = "第十段"
                paragraphList.add(map10)
            }
            if (passages.paragraphEleven != null) {
                val map11 = HashMap<String, String>()
                map11["paragraphTitle"] = "paragraphEleven"
                map11["paragraphName"] = "第十一段"
                paragraphList.add(map11)
            }
            if (passages.paragraphTwelve != null) {
                val map12 = HashMap<String, String>()
                map12["paragraphTitle"] = "paragraphTwelve"
                map12["paragraphName"] = "第十二段"
                paragraphList.add(map12)
            }
            if (passages.paragraphThirteen != null) {
                val map13 = HashMap<String, String>()
                map13["paragraphTitle"] = "paragraphThirteen"
                map13["paragraphName"] = "第十三段"
                paragraphList.add(map13)
            }
            if (passages.paragraphFourteen != null) {
                val map14 = HashMap<String, String>()
                map14["paragraphTitle"] = "paragraphFourteen"
                map14["paragraphName"] = "第十四段"
                paragraphList.add(map14)
            }
            if (passages.paragraphFifteen != null) {
                val map15 = HashMap<String, String>()
                map15["paragraphTitle"] = "paragraphFifteen"
                map15["paragraphName"] = "第十五段"
                paragraphList.add(map15)
            }
            if (passages.paragraphSixteen != null) {
                val map16 = HashMap<String, String>()
                map16["paragraphTitle"] = "paragraphSixteen"
                map16["paragraphName"] = "第十六段"
                paragraphList.add(map16)
            }
            return paragraphList
        }

        /**
         * Returns the names in list order, so position i in the result labels entry i of
         * paragraphList. A map with no paragraphName key makes the cast throw.
         */
        fun getParagraphNames(paragraphList: List<HashMap<String, String>>): List<String> {
            val nameList: MutableList<String> = ArrayList()
            for (paragraph in paragraphList) {
                nameList.add(paragraph["paragraphName"] as String)
            }
            return nameList
        }

        /**
         * Returns the first index whose paragraphTitle matches. With no match it returns 0, which
         * in a list from buildParagraphList selects the whole-passage entry. An empty list also
         * gives 0, which is then not a valid index for getParagraphTitleAt.
         */
        fun indexOfParagraphTitle(
            paragraphTitle: String,
            paragraphList: List<HashMap<String, String>>,
        ): Int {
            for (i in paragraphList.indices) {
                if (paragraphList[i]["paragraphTitle"] == paragraphTitle) return i
            }
            return 0
        }

        /**
         * For any title that indexOfParagraphTitle finds, this gives back the same title. An index
         * outside the list throws IndexOutOfBoundsException, and a map with no paragraphTitle key
         * makes the cast throw.
         */
        fun getParagraphTitleAt(i: Int, paragraphList: List<HashMap<String, String>>): String {
            return paragraphList[i]["paragraphTitle"] as String
        }
    }
}
