/*
 * Turns a talent Profile into JSON made of talent_hash plus an answers object keyed by question
 * id. The first answer of each question picks the encoding: radio writes its id, map writes an
 * object built from the whole list, and checkbox writes an array over the whole list. Questions
 * with no answers or with another answer type are left out.
 */
package com.velsazo.mijnstucommapp.deserializer

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Profile
import java.lang.reflect.Type

class TalentProfileSerializer : JsonSerializer<Profile> {

    private fun hasContent(answer: Answer?): Boolean {
        return answer?.content != null
    }


    @Override
    override fun serialize(
        profile: Profile,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val root = JsonObject()
        root.addProperty("talent_hash", profile.talentHash)
        val answers = JsonObject()
        val size: Int = profile.answers.size()
        // Walks the keyed answers by index and reads each question id through keyAt.
        for (i in 0..size-1) {

            val questionId: Int = profile.answers.keyAt(i)
            @Suppress("UNCHECKED_CAST")
            val list: List<Answer>? = profile.answers.get(questionId) as List<Answer>?
            if (list.isNullOrEmpty()) continue
            val answerModel = list[0]
            when (answerModel.answerType) {
                "radio" -> {
                    val id = answerModel.id
                    // For question 12 whose first answer has id 3, this writes "12": 3.
                    answers.addProperty("" + questionId.toString(),id)
                }
                "map" -> {
                    val mapAnswer = buildMapAnswer(list, answerModel)
                    answers.add("" + questionId.toString(), mapAnswer)
                }
                "checkbox" -> {
                    val checkAnswers = buildCheckboxAnswer(list)
                    answers.add("" + questionId.toString(), checkAnswers)
                }
                else -> continue
            }

        }
        root.add("answers", answers)
        return root
    }


    private fun buildMapAnswer(
        answerList: List<Answer>,
        answerModel: Answer
    ): JsonObject {
        // The radius comes from the first answer's id. Name, latitude and longitude come from the
        // titles of the answers tagged with those content values, and a later match overwrites an
        // earlier one.
        val answer = JsonObject()
        answer.addProperty("radius", answerModel.id)
        for (answerOfList in answerList) {

            if (hasContent(answerOfList) && answerOfList.content == "city_name") {
                answer.addProperty("name", answerOfList.title)
            } else if (hasContent(answerOfList) && answerOfList.content == "latitude") {
                // A null or non-numeric title throws here and aborts serialization.
                answer.addProperty("latitude", answerOfList.title!!.toDouble())
            } else if (hasContent(answerOfList) && answerOfList.content == "longitude") {
                answer.addProperty("longitude", answerOfList.title!!.toDouble())
            }

        }
        return answer
    }

    private fun buildCheckboxAnswer(answerList: List<Answer>): JsonArray {
        // Adds one element per answer, in list order, keeping duplicates.
        val answer = JsonArray()
        for (answerOfList in answerList) {
            answer.add(answerOfList.component2())
        }
        return answer
    }

}
