// Stand-in for the maker's own Android library (not served): a small working signature view. It
// draws the strokes a finger makes and reports the first touch of a new signature.
package com.mindbodyonline.android.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.mindbodyonline.android.util.TaskCallback
import taskcallbacks.TaskCallbackHelper

class SignatureView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 6f
        strokeCap = Paint.Cap.ROUND
    }
    private var signatureStartedCallback: TaskCallback? = null

    fun setSignatureStartedCallback(callback: TaskCallback) {
        signatureStartedCallback = callback
    }

    fun hasSignature() = !path.isEmpty

    fun clearSignature() {
        path.reset()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val started = !hasSignature()
                path.moveTo(event.x, event.y)
                path.lineTo(event.x, event.y)
                signatureStartedCallback?.takeIf { started && !TaskCallbackHelper.isCancelled(it) }?.onTaskResult(event)
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            else -> return super.onTouchEvent(event)
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }
}
